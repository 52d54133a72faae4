// Stand-in server: enables the plug-in plugin.yml names and runs one command from a sender:
// player (has permission memory), guest (lacks it) or console. Messages go to standard output.
package server;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Properties;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Main {
    public static void main(String[] args) throws Exception {
        // plugin.yml's top-level "key: value" lines read as properties.
        Properties yml = new Properties();
        yml.load(Main.class.getResourceAsStream("/plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName(yml.getProperty("main")).newInstance();
        plugin.onEnable();
        Class<?> type = args[0].equals("console") ? CommandSender.class : Player.class;
        CommandSender sender = (CommandSender) Proxy.newProxyInstance(Main.class.getClassLoader(), new Class<?>[] {type},
                (proxy, method, params) -> {
                    if (method.getName().equals("sendMessage")) {
                        System.out.println(params[0]);
                    }
                    return !args[0].equals("guest");
                });
        ((CommandExecutor) plugin).onCommand(sender, new Command(), args[1], Arrays.copyOfRange(args, 2, args.length));
    }
}
