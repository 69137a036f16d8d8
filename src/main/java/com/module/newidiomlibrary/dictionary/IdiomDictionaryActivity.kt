/*
 * Shows a dictionary screen: onCreate inflates the layout, reads the idiom word rows from the
 * database once, hands that list to the adapter on the recycler view, and then requests an ad for
 * the idiom coin scene. The back button logs a stat event and closes the screen with RESULT_OK.
 * The query runs synchronously inside onCreate, so the list stays fixed for the life of the
 * screen.
 */
package com.module.newidiomlibrary.dictionary

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.base.custom.Ad
import com.domestic.AdListenerAdapter
import com.calrenor.shell.AdIdManager
import com.calrenor.shell.AdSceneBig
import com.calrenor.shell.AdSceneSmall
import com.lanvelia.ad.AdManager
import com.lanvelia.global.basic.BasicActivity
import com.lanvelia.stat.StatManager
import com.module.newidiomlibrary.R
import com.module.newidiomlibrary.db.IdiomWordsDBHelper

@Route(
    path = "/idiom/dictionary/IdiomDictionaryActivity"
)
class IdiomDictionaryActivity : BasicActivity() {

    private val ivBack by lazy { findViewById<ImageView>(R.id.ivBack) }
    private val rvDictionary by lazy { findViewById<RecyclerView>(R.id.rvDictionary) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_idiom_dictionary)

        ivBack.setOnClickListener {
            StatManager.getInstance().onEvent("词典返回-点击", "")
            setResult(Activity.RESULT_OK)
            finish()
        }

        // use closes the database helper as soon as the query returns or throws, so the activity
        // keeps no open helper.
        val list = IdiomWordsDBHelper(this@IdiomDictionaryActivity).use { it.queryAllDESC() }

        val adapter = IdiomDictionaryAdapter(this@IdiomDictionaryActivity)
        adapter.setData(list)
        rvDictionary.adapter = adapter
        adapter.notifyDataSetChanged()

        loadAd()

    }

    private fun loadAd() {
        AdManager.loadAd(
            this,
            AdIdManager.getAdId(AdSceneBig.NEW_IDIOM, AdSceneSmall.IDIOM_COIN),
            AdCallback()
        )
    }

    /**
     * A nested, not inner, class, so the listener holds no reference to the activity; every
     * override here is empty.
     */
    class AdCallback : AdListenerAdapter() {

        override fun onNative(adId: String?, adView: View?, ad: Ad?) {
        }

        override fun onAdShowFailure(adId: String?, ad: Ad?) {
        }

        override fun onAdClosed(adId: String?, rewarded: Boolean, ad: Ad?) {
        }
        override fun onAdRewarded(adId: String?, ad: Ad?) {
        }

        override fun onAdShow(adId: String?, ad: Ad?) {
        }

        override fun onAdClicked(adId: String?, ad: Ad?) {
        }
    }
}
