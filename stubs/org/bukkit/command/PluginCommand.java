// Stand-in of the Bukkit API: called members only.
package org.bukkit.command;

public class PluginCommand extends Command {
    private CommandExecutor executor;

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    @Override
    public boolean execute(CommandSender sender, String label, String[] args) {
        // Lacks Bukkit's permission test and usage reply.
        return executor != null && executor.onCommand(sender, this, label, args);
    }
}
