/*
 * Holds a single int constant, robotomedium, in a non-instantiable class.
 */
package com.velrimex.widget;

public final class R$font {
	public static final int robotomedium = 2131230721;

	private R$font() {}
}
