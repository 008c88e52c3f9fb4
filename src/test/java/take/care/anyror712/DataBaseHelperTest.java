/*
 * Checks DataBaseHelper's insert, read-back, duplicate check and delete against the Robolectric
 * application's database. Each test builds its InFo records through record, so only the survey
 * number, village and page vary.
 */
package take.care.anyror712;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import take.care.anyror712.providers.gujarat.database.DataBaseHelper;
import take.care.anyror712.providers.gujarat.models.InFo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DataBaseHelperTest {
    /**
     * The first test expects exactly one row after one insert, so it relies on a database that
     * starts with no rows.
     */
    private final DataBaseHelper helper = new DataBaseHelper(RuntimeEnvironment.getApplication());

    private static InFo record(String surveyNo, String village, String html) {
        InFo info = new InFo();
        info.setSurveyNo(surveyNo);
        info.setDistrictName("Ahmedabad");
        info.setTalukaName("Daskroi");
        info.setVillagetName(village);
        info.setHtmlString(html);
        info.setType("7/12");
        return info;
    }

    @Test
    public void insertedRecordIsReadBackAndAlreadySavedMatchesSurveyNumberAndVillage() {
        // InsertData reports success as true, and getSavedData returns every field as it was
        // stored.
        assertTrue(helper.InsertData(record("112/1", "Bopal", "<p>page</p>")));
        List<InFo> saved = helper.getSavedData();
        assertEquals(1, saved.size());
        assertEquals("112/1", saved.get(0).getSurveyNo());
        assertEquals("Ahmedabad", saved.get(0).getDistrictName());
        assertEquals("Daskroi", saved.get(0).getTalukaName());
        assertEquals("Bopal", saved.get(0).getVillagetName());
        assertEquals("<p>page</p>", saved.get(0).getHtmlString());
        assertEquals("7/12", saved.get(0).getType());

        // AlreadySaved matches only when survey number and village both match.
        assertTrue(helper.AlreadySaved("112/1", "Bopal"));
        assertFalse(helper.AlreadySaved("112/1", "Ghuma"));
        assertFalse(helper.AlreadySaved("113", "Bopal"));
    }

    @Test
    public void deleteDataRemovesEveryRowWithThatSurveyNumberAndVillage() {
        // InsertData accepts a second row with the same survey number and village.
        helper.InsertData(record("112/1", "Bopal", "first"));
        helper.InsertData(record("112/1", "Bopal", "second"));
        helper.InsertData(record("112/1", "Ghuma", "other village"));
        // deleteData removes both Bopal rows, so only the Ghuma row remains.
        helper.deleteData("112/1", "Bopal");
        List<InFo> saved = helper.getSavedData();
        assertEquals(1, saved.size());
        assertEquals("Ghuma", saved.get(0).getVillagetName());
    }
}
