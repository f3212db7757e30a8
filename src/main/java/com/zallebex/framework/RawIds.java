/*
 * Holds the resource id that UiHelper.playSoundIfAudible passes to MediaPlayer.create.
 */
package com.zallebex.framework;

public final class RawIds {
public static final int rawId = 2131034112;
}
