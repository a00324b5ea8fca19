// Stand-in of the Bukkit API: called members only.
package org.bukkit;

import java.util.Date;

public interface BanList {
    enum Type { NAME }

    BanEntry addBan(String target, String reason, Date expires, String source);

    boolean isBanned(String target);

    void pardon(String target);
}
