/*
 * Callback that receives the confirmed restaurant id. It is Serializable so it can travel in the
 * dialog's argument Bundle.
 */
package unnamed;

import java.io.Serializable;

public interface OnBusyOrClosedListener extends Serializable {

    public void onConfirmed(int id);
}
