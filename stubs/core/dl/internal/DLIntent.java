// Stand-in for the host browser's plug-in framework, which is not part of this project: a plain Intent.
package core.dl.internal;

import android.content.Intent;

public class DLIntent extends Intent {
    public DLIntent() {
        super();
    }
}
