/*
 * Tests the Free plug-in against the Bukkit stubs by calling onEnable and onCommand with a
 * dynamic-proxy sender, then checking the collected messages or the plugins/Free/config.yml it
 * writes. The proxy adds each sendMessage argument to the shared messages list and answers every
 * other call, such as hasPermission, with the permitted flag. JUnit builds a fresh instance per
 * test, so messages always starts empty, but config.yml is one file shared by all tests.
 */
package pl.bradebex.eventsguardian;

import static org.junit.Assert.*;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.junit.Test;

public class FreeTest {
    private final List<String> messages = new ArrayList<>();
    private final Free plugin = new Free();

    private void command(Class<?> type, boolean permitted, String... args) {
        plugin.onEnable();
        CommandSender sender = (CommandSender) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {type},
                (proxy, method, params) -> method.getName().equals("sendMessage") ? messages.add((String) params[0]) : permitted);
        plugin.onCommand(sender, new Command(), "free", args);
    }

    @Test
    public void enablingSavesTheConfig() {
        File config = new File("plugins/Free/config.yml");
        config.delete();
        plugin.onEnable();
        assertTrue(config.exists());
    }

    @Test
    public void checkReportsMemory() {
        // Upper-case CHECK must still be recognised as the check argument.
        command(Player.class, true, "CHECK");
        assertEquals(5, messages.size());
        assertTrue(messages.get(1).contains("Uzywana pamiec"));
    }

    @Test
    public void freeReportsFreedMemoryAndSavesSnapshot() throws Exception {
        // Allocates 32 arrays of 1 MiB, 32 MiB in all, then drops the only reference so a
        // collection has garbage to reclaim.
        byte[][] garbage = new byte[32][1 << 20];
        garbage = null;
        command(Player.class, true);
        assertEquals(3, messages.size());
        assertTrue(messages.get(1), messages.get(1).contains("Uwolniono"));
        // The whole file must be exactly one Memory line, since matches needs a full match.
        assertTrue(new String(Files.readAllBytes(new File("plugins/Free/config.yml").toPath())).matches("Memory: \\d+\n"));
    }

    @Test
    public void withoutPermissionIsRefused() {
        command(Player.class, false, "check");
        assertEquals(3, messages.size());
        assertTrue(messages.get(1).contains("Nie masz permissions!"));
    }

    @Test
    public void consoleAndOtherArgumentsGetNothing() {
        command(CommandSender.class, true, "check");
        command(Player.class, true, "other");
        assertTrue(messages.isEmpty());
    }

    @Test
    public void bytesToMegabytesTruncates() {
        // 1572864 bytes is 1.5 MiB and gives 1, while 1048575 is one byte short of 1 MiB and gives
        // 0.
        assertEquals(1, Free.bytesToMegabytes(1572864));
        assertEquals(0, Free.bytesToMegabytes(1048575));
    }
}
