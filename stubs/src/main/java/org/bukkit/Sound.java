// Stand-in for the Minecraft server's Bukkit API: the sounds the plug-in plays.
package org.bukkit;

public enum Sound {
    BLOCK_GLASS_BREAK, BLOCK_GLASS_PLACE, BLOCK_GLASS_STEP, ENTITY_CREEPER_PRIMED, UI_TOAST_CHALLENGE_COMPLETE
}
