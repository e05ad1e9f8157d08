/*
 * Plain data with public fields, all null until the game sets them.
 */
package com.solvavik.androidpushnotificationsplugin;

/**
 * A notification channel filled in by the game. Its id is the category that notifications are
 * scheduled with.
 */
public class ChannelData
{
	public String id;
	public String name;
	public String description;
}
