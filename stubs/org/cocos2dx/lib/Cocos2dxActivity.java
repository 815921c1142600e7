// Stand-in for cocos2d-x's Java library (org.cocos2dx.lib), which no registry serves: no engine,
// no renderer. As the engine does, onCreate shows the view that onCreateView() makes as content.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(onCreateView());
    }

    public Cocos2dxGLSurfaceView onCreateView() {
        return new Cocos2dxGLSurfaceView(this);
    }
}
