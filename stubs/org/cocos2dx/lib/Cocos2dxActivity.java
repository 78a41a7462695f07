/*
 * Stand-in for the Cocos2d-x engine's activity: the engine is not rebuilt here. A plain Activity,
 * so that the game's Java side has a stage to run on.
 */
package org.cocos2dx.lib;

import android.app.Activity;

/**
 * Adds nothing to Activity, unlike the engine's activity, which sets up its GL view.
 */
public class Cocos2dxActivity extends Activity {
}
