/*
 * Tests plug-in start-up and the language system through console lines: enabling must copy
 * config.yml and every bundled language file, and help must list the commands. The reload and
 * language tests rewrite config.yml with setConfig after the plug-in has started, then read which
 * language answers a failed kill.
 */
package org.lannolia.lannolia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;

class LannoLiaTest extends ServerTestBase {

    @Test
    void enableCopiesConfigAndLanguageFilesAndCommandsAnswer() {
        for (String file : List.of("config.yml", "lang/en.yml", "lang/hu.yml", "lang/de.yml", "lang/es.yml",
                "lang/fr.yml", "lang/it.yml")) {
            // The file name is the assertion message, so a failure names the missing file.
            assertTrue(new File(folder, "plugins/LannoLia/" + file).isFile(), file);
        }
        String out = run("join alice", "as alice tpx fakeop alice", "as alice tpxt");
        assertTrue(out.contains("[to alice] §aThe fake OP message has been sent."), out);
        assertTrue(out.contains("[to alice] §aChoose a tool: /tpxt"), out);
    }

    @Test
    void helpSendsTheHelpLines() {
        String out = run("join alice", "as alice tpx help");
        assertTrue(out.contains("[to alice] §3LannoLia commands:"), out);
        assertTrue(out.contains("[to alice] §a/tpx kill <player> - kill the player"), out);
        assertTrue(out.contains("[to alice] §a/tpx lookatyou <player>"), out);
        // Splitting on the text and subtracting one counts its occurrences, so the confused line
        // must appear exactly once.
        assertEquals(1, out.split("/tpx confused").length - 1, out);
    }

    @Test
    void reloadReadsTheChangedConfig() throws Exception {
        // The first kill runs before the config changes, so a German reply afterwards can only
        // come from the reload.
        run("join alice", "perm alice lannolia.reload", "as alice tpx kill nobody");
        setConfig("language: en", "language: de");
        String out = run("as alice tpx reload", "as alice tpx kill nobody");
        assertTrue(out.contains("[LannoLia] INFO: Config reloaded successfully."), out);
        assertTrue(out.contains("[to alice] §cSpieler nicht gefunden oder nicht online!"), out);
    }

    @Test
    void configuredLanguageGivesItsMessages() throws Exception {
        setConfig("language: en", "language: de");
        String out = run("join alice", "as alice tpx kill nobody");
        assertTrue(out.contains("[to alice] §cSpieler nicht gefunden oder nicht online!"), out);
    }

    @Test
    void languageWithoutFileFallsBackToEnglishWithWarning() throws Exception {
        // No pt.yml is bundled, so loading it must warn and leave the English messages in use.
        setConfig("language: en", "language: pt");
        String out = run("join alice", "as alice tpx kill nobody");
        assertTrue(out.contains("[LannoLia] WARNING: Language file pt.yml does not exist!"), out);
        assertTrue(out.contains("[to alice] §cPlayer not found or not online!"), out);
    }

    @Test
    void languageFileHandlerLoadsReadsAndAddsKeys() {
        LanguageFileHandler.loadLanguage("de", plugin);
        assertEquals("Spieler nicht gefunden oder nicht online!", LanguageFileHandler.getMessage("player_not_found"));
        // An unknown key yields a red "not found" text built from the key rather than null.
        assertEquals("§cnew_key message not found!", LanguageFileHandler.getMessage("new_key"));

        LanguageFileHandler.addKeyToLanguageFile(plugin, "de", "new_key", "Neu");
        // Writing the key to disk leaves the loaded messages unchanged; only the next loadLanguage
        // picks it up.
        assertEquals("§cnew_key message not found!", LanguageFileHandler.getMessage("new_key"));
        LanguageFileHandler.loadLanguage("de", plugin);
        assertEquals("Neu", LanguageFileHandler.getMessage("new_key"));
    }
}
