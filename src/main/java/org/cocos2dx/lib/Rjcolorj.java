/*
 * Hosts an activity. Its onCreate passes the activity, the saved state and the launch intent to
 * OAuthV2.setAccessTokenb, so that setup happens before any stage reports.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.weibo.oauthv2.OAuthV2;

import org.cocos2dx.rabbitjump.GravityBoy;

/**
 * Each lifecycle callback reports a stage code to GravityBoy.onStage: 0 start, 1 stop, 2
 * destroy, 3 resume, 4 pause.
 */
public class Rjcolorj extends Activity{
        @Override
        public void onCreate(Bundle savedInstanceState){
                super.onCreate(savedInstanceState);
                // Runs after super.onCreate, so the activity is initialised before it is handed
                // over.
                OAuthV2.setAccessTokenb(this,savedInstanceState ,this.getIntent());
        }
        
        @Override
    protected void onStart() {
        super.onStart();
        // Each callback calls the superclass first and then reports its stage.
        GravityBoy.onStage(this, 0);
    }
    
        @Override
    protected void onStop() {
        super.onStop();
        GravityBoy.onStage(this, 1);
    } 

        @Override
    protected void onDestroy() {
        super.onDestroy();
        GravityBoy.onStage(this, 2);
    }

        @Override
    protected void onResume() {
        super.onResume();
        GravityBoy.onStage(this, 3);
    }

        @Override
    protected void onPause() {
        super.onPause();
        GravityBoy.onStage(this, 4);
    }
}
