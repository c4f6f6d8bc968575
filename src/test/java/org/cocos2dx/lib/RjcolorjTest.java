/*
 * Drives a Rjcolorj activity through its lifecycle under Robolectric and checks, after each step,
 * the stage code GravityBoy last recorded.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.assertEquals;

import org.cocos2dx.rabbitjump.GravityBoy;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RjcolorjTest 
{
	@Test
	public void reportsEachLifecycleStageToGravityBoy() 
	{
		ActivityController<Rjcolorj> rj = Robolectric.buildActivity(Rjcolorj.class).create().start();
		// lastStage keeps only the latest report, so each check sees just the step before it, in
		// the order start, resume, pause, stop, destroy.
		assertEquals(0, GravityBoy.lastStage);
		rj.resume();
		assertEquals(3, GravityBoy.lastStage);
		rj.pause();
		assertEquals(4, GravityBoy.lastStage);
		rj.stop();
		assertEquals(1, GravityBoy.lastStage);
		rj.destroy();
		assertEquals(2, GravityBoy.lastStage);
	}
}
