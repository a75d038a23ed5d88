package fr.velmetro.codingdojo.game.functions.display;

/**
 * Appearance of your own pod. Each setter has a matching getter, so the name, color and shape set
 * here can be read back.
 */
public interface ShipDisplayFunctions {

	/** change your pod name */
	public void setPlayerName(String newName);

	/**
	 * change your pod shapes color.
	 * param between 0 and 255 : 0=min, 255=max
	 */
	public void setPlayerColor(int newRed, int newGreen, int newBlue, int newTransparency);

	/**
	 * Select your ship shape.
	 * param between 0 and Main.getNbShapes()-1 : check the parameter to get the max value of shapes
	 */
	public void selectShip(int newID);

	/** get your pod name */
	public String getPlayerName();

	/** get your pod Shapes color RED*/
	public int getPlayerColorRed();

	/** get your pod Shapes color GREEN*/
	public int getPlayerColorGreen();

	/** get your pod Shapes color BLUE*/
	public int getPlayerColorBlue();

	/**
	 * get your pod Shapes colors transparency.
	 * 0=full transparent, 255=full opaque.
	 */
	public int getPlayerColorTransparency();

	/** get your pod Shapes id.*/
	public int getShipShape();
}
