/*
 * Interrupt modes: IMMEDIATE and EPHEMERAL may replace others, and only EPHEMERAL may be replaced.
 */
package com.bawnorton.lost_beats.client.music;

public enum InterruptMode {
	EPHEMERAL,
	WAIT_TO_FINISH,
	IMMEDIATE;

	public boolean canReplace() {
		return this == IMMEDIATE || this == EPHEMERAL;
	}

	public boolean canBeReplaced() {
		return this == EPHEMERAL;
	}
}
