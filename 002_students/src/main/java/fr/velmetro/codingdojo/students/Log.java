package fr.velmetro.codingdojo.students;

/**
 * Collects one tick's debug text and prints it in one block; once disabled, every method returns
 * at once and nothing re-enables it.
 */
public class Log {
	
	private static StringBuilder output = new StringBuilder();
	
	private static boolean disabled;
	
	public static void disable() {
		disabled = true;
	}
	
	public static void print(Object object) {// Ajoute l'objet [object] à la fin du buffer compilé pour ce tick
		if (disabled)
			return;
		
		output.append(object);
		// Each print ends its own line, so consecutive prints never share a line.
		Log.emptyLines(1);
	}

	public static void send() {// Affiche le buffer, et le réinitialise
		if (disabled)
			return;
		
		System.out.println(output.toString());
		// Clearing and then adding two separator lines means every later block starts with them.
		output.setLength(0);
		output.append("----------------------------------------------------\n".repeat(2));
	}

	public static void header(String title) {// Ajoute un titre identifiant un bloc de texte : (----[title]----)
		if (disabled)
			return;
		
		output.append("----").append(title).append("----");	
		output.append(System.getProperty("line.separator"));
	}

	public static void footer(String title) {// Ajoute un bas identifiant un bloc de texte : (=== [title]<br>)
		if (disabled)
			return;
		
		output.append("=== ").append(title);
		Log.emptyLines(1);
	}

	public static void emptyLines(int count) {// Ajoute un nombre de sauts de lignes [count] à la fin du buffer
		if (disabled)
			return;
		
		for (int i = 0; i < count; i++)
			output.append(System.getProperty("line.separator"));
	}

}
