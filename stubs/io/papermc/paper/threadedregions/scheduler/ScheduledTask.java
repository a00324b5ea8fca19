// Stand-in of the Folia's scheduler API: called members only.
package io.papermc.paper.threadedregions.scheduler;

public interface ScheduledTask {
}
