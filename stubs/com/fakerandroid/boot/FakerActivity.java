// Stand-in for the game's Android shell (not rebuilt): an Activity whose content is the Unity player.
package com.fakerandroid.boot;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

public class FakerActivity extends Activity {
    private UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
    }

    public UnityPlayer getUnityPlayer() {
        return mUnityPlayer;
    }
}
