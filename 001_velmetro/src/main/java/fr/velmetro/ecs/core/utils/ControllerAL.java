package fr.velmetro.ecs.core.utils;

import org.lwjgl.LWJGLException;
import org.lwjgl.input.Controllers;

public class ControllerAL {

	/**
	 * Sets up LWJGL's game controllers. A machine with none goes on without.
	 */
	public static void initControllers() {
		try {
			Controllers.create();
		}
		catch (LWJGLException e) {
			System.out.println("No game controller: " + e);
		}
	}

}
