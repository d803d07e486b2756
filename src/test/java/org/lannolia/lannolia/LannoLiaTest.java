package org.lannolia.lannolia;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class LannoLiaTest extends ServerTestBase {

    @Test
    void helpSendsTheHelpLines() {
        String out = run("join alice", "as alice tpx help");
        assertTrue(out.contains("[to alice] §3LannoLia commands:"), out);
        assertTrue(out.contains("[to alice] §a/tpx kill <player> - kill the player"), out);
        assertTrue(out.contains("[to alice] §a/tpx lookatyou <player>"), out);
    }
}
