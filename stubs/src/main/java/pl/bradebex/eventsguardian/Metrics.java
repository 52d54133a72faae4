// Stand-in for the plug-in statistics client: its service can't be reached, so it sends nothing.
package pl.bradebex.eventsguardian;

import java.io.IOException;

import org.bukkit.plugin.java.JavaPlugin;

public class Metrics {
    public Metrics(JavaPlugin plugin) throws IOException {
    }

    public void start() {
    }
}
