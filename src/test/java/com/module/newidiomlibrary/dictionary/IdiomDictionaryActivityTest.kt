/*
 * Stores three idioms through IdiomWordsDBHelper, the third reusing the first name with other
 * pinyin, then opens IdiomDictionaryActivity and checks its list. The list must have two rows,
 * with the later name first and the repeated name keeping its first pinyin. A click on the back
 * icon must finish the activity with RESULT_OK.
 */
package com.module.newidiomlibrary.dictionary

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanvelia.testing.TestEnv
import com.module.gamevaluelibrary.data.IdiomAnalyzeEntity
import com.module.newidiomlibrary.R
import com.module.newidiomlibrary.db.IdiomWordsDBHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf


/** Saved idioms newest first, a name saved again keeps its first entry; back returns OK. */
@RunWith(RobolectricTestRunner::class)
class IdiomDictionaryActivityTest {

    @Before
    fun setUp() = TestEnv.start()

    /**
     * Builds an entity with the name as answer, the given pinyin and an interpretation derived
     * from the name, so entries differ only in what the test passes.
     */
    private fun idiom(name: String, pinyin: String) = IdiomAnalyzeEntity().apply { answer = name; pronunciation = pinyin; interpretation = "释义$name" }

    @Test
    fun showsSavedIdiomsNewestFirst() {
        // The inserts are made before the activity is built, so the list finds them on its first
        // load.
        IdiomWordsDBHelper(RuntimeEnvironment.getApplication()).run {
            insert(idiom("一心一意", "yi xin yi yi"))
            insert(idiom("五颜六色", "wu yan liu se"))
            // Same name with different pinyin; the second row still shows "yi xin yi yi", so this
            // insert does not replace the first entry.
            insert(idiom("一心一意", "other"))
        }
        val activity = Robolectric.buildActivity(IdiomDictionaryActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvDictionary)
        TestEnv.settle { list.childCount > 0 }
        // Two rows after three inserts means the repeated name is listed once.
        assertEquals(2, list.childCount)
        assertEquals("五颜六色", list.getChildAt(0).findViewById<TextView>(R.id.tvWord).text)
        assertEquals("yi xin yi yi", list.getChildAt(1).findViewById<TextView>(R.id.tvPinyin).text)
        activity.findViewById<android.view.View>(R.id.ivBack).performClick()
        assertTrue(activity.isFinishing)
        // shadowOf(activity).resultCode reads the code the activity passed to setResult.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }
}
