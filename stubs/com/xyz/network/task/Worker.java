// Stand-in for the network library's task type (not served by any registry): the work to run off the main thread.
package com.xyz.network.task;

public abstract class Worker {
    public abstract void work();
}
