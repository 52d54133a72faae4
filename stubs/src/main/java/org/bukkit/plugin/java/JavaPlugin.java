// Stand-in for the Bukkit API: the data folder is plugins/ and the plug-in's class name.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
    private final FileConfiguration config = new FileConfiguration();

    public void onEnable() {
    }

    public FileConfiguration getConfig() {
        // Never loads config.yml from disk, unlike Bukkit's getConfig.
        return config;
    }

    public void saveConfig() {
        File folder = new File("plugins", getClass().getSimpleName());
        folder.mkdirs();
        try {
            Files.write(new File(folder, "config.yml").toPath(), config.saveToString().getBytes());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
