/*
 * Callback base: subclasses must handle onProgram, while onIndexChanged does nothing unless
 * overridden.
 */
package unnamed;

import tv.molotov.model.action.UserDataProgram;

public abstract class ProgramListener {
    public abstract void onProgram(UserDataProgram program);

    public void onIndexChanged(int index) {
    }
}
