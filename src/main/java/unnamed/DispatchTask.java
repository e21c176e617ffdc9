/*
 * Runnable that, when run, passes its stored int to the object TaskTarget.getHandler returns for
 * its target.
 */
package unnamed;

final class DispatchTask implements Runnable {
    final TaskTarget target;
    final int value;

    DispatchTask(TaskSource source, TaskTarget target, int value) {
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        TaskTarget.getHandler(this.target).dispatch(this.value);
    }
}
