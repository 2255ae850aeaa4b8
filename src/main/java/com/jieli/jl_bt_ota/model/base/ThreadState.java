/*
 * Record of a thread's id and name, fixed at construction, plus a mutable integer state that
 * starts at 0 and has a setter returning this for chaining.
 */
package com.jieli.jl_bt_ota.model.base;

public class ThreadState {
    public final long id;
    public final String name;
    public int state;

    public ThreadState(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public int getState() {
        return state;
    }

    public ThreadState setState(int state) {
        this.state = state;
        return this;
    }

    @Override
    public String toString() {
        return "ThreadState{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", state=" + state +
                '}';
    }
}
