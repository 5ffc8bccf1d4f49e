/*
 * Sets up the job-setting holder the way the app loads it. A RestStandIn is started, machine
 * status and configuration are initialised from start-up info, and then the holder is initialised
 * with CopyService. setUp runs these steps in this order before each test, and tearDown stops that
 * test's RestStandIn.
 */
package jp.co.velralio.advop.smartcopy.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.co.velralio.advop.ssdk.function.copy.CopyService;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Combine;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Copies;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalType;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintColor;
import standin.rest.RestStandIn;

/** The job settings as SmartCopy.load sets them up from the copier: defaults, reset and conflicts. */
@RunWith(RobolectricTestRunner.class)
public class CopyJobSettingDataHolderTest {

	private RestStandIn mRest;
	private CopyJobSettingDataHolder mHolder;

	@Before
	public void setUp() throws Exception {
		mRest = RestStandIn.start();
		SmartCopyApplication app = (SmartCopyApplication) RuntimeEnvironment.getApplication();
		MachineStatus machine = app.getMachineStatus();
		machine.init(machine.getStartUpInfo());
		CopyService service = CopyService.getService();
		((CopyConfigurationDataHolder) app.getConfigurationDataHolder())
				.init(service.getStartUpInfo().getConfiguration());
		mHolder = app.getJobSettingHolder();
		// The third argument of init is null here.
		mHolder.init(service, app, null);
	}

	@After
	public void tearDown() {
		mRest.stop();
	}

	/** Reset puts every changed setting back to its default, which starts as the factory value. */
	@Test
	public void resetRestoresTheDefaults() {
		// Before any change, the defaults are 1 copy and MONOCHROME.
		assertEquals(1, mHolder.getDefaultAttribute(Copies.class).getValue());
		assertSame(PrintColor.MONOCHROME, mHolder.getDefaultAttribute(PrintColor.class));

		mHolder.setSelectedAttribute(new Copies(5));
		mHolder.setSelectedAttribute(PrintColor.COLOR);
		// Combine is changed as well. After reset it is compared by identity with
		// getDefaultAttribute, not with a fixed value.
		mHolder.setSelectedAttribute(Combine.TWO_IN_ONE);
		assertEquals(5, mHolder.getSelectedAttribute(Copies.class).getValue());

		mHolder.reset();

		assertEquals(1, mHolder.getSelectedAttribute(Copies.class).getValue());
		assertSame(PrintColor.MONOCHROME, mHolder.getSelectedAttribute(PrintColor.class));
		assertSame(mHolder.getDefaultAttribute(Combine.class), mHolder.getSelectedAttribute(Combine.class));
	}

	/** A colour print is refused while an original type that allows only black and white is selected. */
	@Test
	public void conflictingSettingIsReported() {
		mHolder.setSelectedAttribute(PrintColor.MONOCHROME);
		mHolder.setSelectedAttribute(OriginalType.BACKGROUND_LINES);

		assertSame(OriginalType.BACKGROUND_LINES, mHolder.getConflictingAttribute(PrintColor.COLOR));
		assertNull(mHolder.getConflictingAttribute(PrintColor.MONOCHROME));
	}

	/** On a roll copier, which prints one side only, settings with two-sided print are not all loaded. */
	@Test
	public void rollCopierReportsARefusedSetting() throws Exception {
		mRest.stop();
		RestStandIn.setRollMachine(true);
		setUp();
		Map<String, Object> data = new HashMap<String, Object>();
		// A printSide value that the roll copier refuses, so updateSettingData reports false.
		data.put("printSide", "top_to_top");
		assertFalse(mHolder.updateSettingData(data));
	}
}
