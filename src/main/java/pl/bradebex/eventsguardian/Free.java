/*
 * A Bukkit plugin that lets players with the "memory" permission view JVM heap usage or request a
 * garbage collection and see how much memory it freed. onEnable starts Metrics and then loads the
 * config, and onCommand routes each player command to checkMemory or freeMemory. freeMemory stores
 * the pre-collection free memory under the "Memory" config key and reads it back to work out the
 * difference.
 */
package pl.bradebex.eventsguardian;

import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Free extends JavaPlugin implements CommandExecutor {

    /**
     * One binary megabyte, 1048576 bytes.
     */
    private static final long MEGABYTE = 1024L * 1024L;
    public static FileConfiguration config;

    /**
     * Integer division truncates, so 1572864 bytes gives 1 and anything under one megabyte shows
     * as 0.
     */
    public static long bytesToMegabytes(long bytes) {
        return bytes / MEGABYTE;
    }

    public void onEnable(){
        try {
            Metrics metrics = new Metrics(this);
            metrics.start();
        }catch (IOException e){
        }
        // Copies config defaults and writes the file once the Metrics setup has been attempted.
        loadConfig();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if(sender instanceof Player){
            Player player = (Player)sender;
            if(player.hasPermission("memory")){
                // No argument frees memory and a case-insensitive "check" shows stats; any other
                // first argument sends nothing.
                if(args.length < 1){
                    freeMemory(player);
                }else if (args[0].equalsIgnoreCase("check")){
                    checkMemory(player);
                }
            }else{
                player.sendMessage(ChatColor.BLUE + "[MemoryChecker]=======================================");
                player.sendMessage(ChatColor.BLUE + "|| " + ChatColor.RED + "Nie masz permissions!");
                player.sendMessage(ChatColor.BLUE + "[MemoryChecker]=======================================");
            }
        }
        // Returns true for every sender and argument, so Bukkit never shows a usage message, and
        // non-player senders get no reply.
        return true;
    }

    public void checkMemory(Player player) {
        Runtime runtime = Runtime.getRuntime();
        long memoryF = runtime.freeMemory();
        long memoryT = runtime.totalMemory();
        // Used memory is total minus free, e.g. a 512 MB total with 200 MB free reports 312 MB
        // used; total is the current heap size.
        long memory = memoryT - memoryF;

        player.sendMessage(ChatColor.BLUE + "[MemoryChecker]=======================================");
        player.sendMessage(ChatColor.BLUE + "|| " + ChatColor.WHITE + "Uzywana pamiec: " + ChatColor.GOLD +  bytesToMegabytes(memory) + " Mb");
        player.sendMessage(ChatColor.BLUE + "|| " + ChatColor.WHITE + "Wolna pamiec: " + ChatColor.GOLD + bytesToMegabytes(memoryF) + " Mb");
        player.sendMessage(ChatColor.BLUE + "|| " + ChatColor.WHITE + "Calkowita pamiec: " + ChatColor.GOLD + bytesToMegabytes(memoryT) + " Mb");
        player.sendMessage(ChatColor.BLUE + "[MemoryChecker]=======================================");
    }

    public void freeMemory(Player player) {
        Runtime runtime = Runtime.getRuntime();

        // Remember free memory before collecting, then compare afterwards
        getConfig().set("Memory",Long.toString(runtime.freeMemory()));
        saveConfig();
        // gc only requests a collection, so free memory may stay the same or shrink.
        runtime.gc();
        // E.g. 100 MB free before and 180 MB after gives 80 Mb freed.
        long memory = runtime.freeMemory() - Long.parseLong(getConfig().getString("Memory"));

        // Zero or negative means free memory did not grow.
        if(memory <= 0){
            player.sendMessage(ChatColor.BLUE + "[MemoryChecker]=======================================");
            player.sendMessage(ChatColor.BLUE + "|| " + ChatColor.WHITE + "Pamiec nie zostala uwolniona! :(");
            player.sendMessage(ChatColor.BLUE + "[MemoryChecker]=======================================");
        }else {
            player.sendMessage(ChatColor.BLUE + "[MemoryChecker]=======================================");
            player.sendMessage(ChatColor.BLUE + "|| " + ChatColor.WHITE + "Huraa! :) Uwolniono " + ChatColor.GOLD + bytesToMegabytes(memory) + " Mb" + ChatColor.WHITE + " pamieci!");
            player.sendMessage(ChatColor.BLUE + "[MemoryChecker]=======================================");
        }
    }
    public void loadConfig() {
        config = getConfig();
        config.options().copyDefaults(true);
        saveConfig();
    }
}
