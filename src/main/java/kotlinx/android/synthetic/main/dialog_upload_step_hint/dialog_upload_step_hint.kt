/*
 * Typed lookups by id into a Dialog's content, repeated on every read. They can find a view only
 * once the dialog's content view has been set.
 */
package kotlinx.android.synthetic.main.dialog_upload_step_hint

import android.app.Dialog
import android.view.View
import android.widget.TextView
import com.module.homelibrary.R

val Dialog.stepNumTv: TextView get() = findViewById(R.id.stepNumTv)
val Dialog.stepGoldTv: TextView get() = findViewById(R.id.stepGoldTv)
val Dialog.hasUploadTv: TextView get() = findViewById(R.id.hasUploadTv)
val Dialog.uploadStepTv: View get() = findViewById(R.id.uploadStepTv)
val Dialog.closeIv: View get() = findViewById(R.id.closeIv)
val Dialog.hintTv: View get() = findViewById(R.id.hintTv)
