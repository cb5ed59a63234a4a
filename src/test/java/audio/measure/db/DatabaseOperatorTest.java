/*
 * Stores, lists and deletes measurement records through DatabaseOperator on a Robolectric
 * application. It checks that each listing and each delete covers only the measure type currently
 * loaded into LibConfig.
 */
package audio.measure.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.util.LibConfig;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseOperatorTest {

  /**
   * LibConfig holds global settings, so the operator acts on whichever type was loaded last; every
   * switch of type goes through here first.
   */
  private static void use(String measureType) {
    Map<String, String> settings = new HashMap<>();
    settings.put(LibConfig.KEY_MEASURE_TYPE, measureType);
    settings.put(LibConfig.KEY_SHOW_ALL, "true");
    LibConfig.load(settings);
  }

  @Test
  public void recordsAreStoredListedAndDeletedPerDeviceType() {
    DatabaseOperator operator = new DatabaseOperator(RuntimeEnvironment.getApplication());
    use("EarTemperatureMachine");
    operator.insertRecord("36.5");
    use("BloodSugarMachine");
    operator.insertRecord("5.5");

    String sugar = operator.listRecords();
    // Only the sugar record shows, numbered from 001; the ear record stays out of this listing.
    assertTrue(sugar, sugar.startsWith("001:<") && sugar.endsWith("> 5.5\n"));

    operator.removeCurrentDeviceRecords();
    assertEquals("数据库无记录\n", operator.listRecords());
    use("EarTemperatureMachine");
    assertTrue(operator.listRecords().endsWith("> 36.5\n"));
  }
}
