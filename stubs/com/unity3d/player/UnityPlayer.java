package com.unity3d.player;

/**
 * Stand-in for the Unity engine's UnityPlayer, which the game supplies at run time. It only prints
 * what would reach Unity, so a run shows it.
 */
public class UnityPlayer {
	public static void UnitySendMessage(String gameObject, String method, String message) {
		System.out.println("UnitySendMessage " + gameObject + " " + method + " " + message);
	}
}
