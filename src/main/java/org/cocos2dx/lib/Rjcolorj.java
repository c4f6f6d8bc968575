package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.weibo.oauthv2.OAuthV2;

import org.cocos2dx.rabbitjump.GravityBoy;

/**
 * Each lifecycle callback reports a stage code to GravityBoy.onCreatea: 0 start, 1 stop, 2
 * destroy, 3 resume, 4 pause.
 */
public class Rjcolorj extends Activity{
        @Override
        public void onCreate(Bundle savedInstanceState){
                super.onCreate(savedInstanceState);
                // The saved state may be null on a fresh launch. It is passed on together with the
                // launching intent.
                OAuthV2.setAccessTokenb(this,savedInstanceState ,this.getIntent());
        }
        
        @Override
    protected void onStart() {
        super.onStart();
        GravityBoy.onCreatea(this, 0);
    }
    
        @Override
    protected void onStop() {
        super.onStop();
        GravityBoy.onCreatea(this, 1);
    } 

        @Override
    protected void onDestroy() {
        super.onDestroy();
        GravityBoy.onCreatea(this, 2);
    }

        @Override
    protected void onResume() {
        super.onResume();
        GravityBoy.onCreatea(this, 3);
    }

        @Override
    protected void onPause() {
        super.onPause();
        GravityBoy.onCreatea(this, 4);
    }
}
