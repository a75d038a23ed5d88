/*
 * Runs named boolean checks, logging each as a row, and combines their results; all arguments are
 * evaluated before the helpers run, so every check logs.
 */
package fr.velmetro.codingdojo.students;

public interface Test{
	
	boolean execute();
	
	public static boolean run(String title, Test task, Object data) {
		boolean result = task.execute();

		// %-7.6s keeps at most six characters of data, padded to seven; V marks a pass, X a
		// failure.
		Log.print(String.format("%-30s | %-7.6s | %c", title, data, result?'V':'X'));
		
		return result;		
	}
	
	public static boolean areAllTrue(boolean...booleans) {
		for(boolean bool:booleans)
			if(!bool)
				return false;
		
		return true;
	}
	
	public static boolean isOneTrue(boolean...booleans) {
		for(boolean bool:booleans)
			if(bool)
				return true;
		
		return false;
	}
}
