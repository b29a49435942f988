/*
 * Starts the target activity and returns its result extras with the request and result codes
 * added. The request code is kept from createIntent, so it stays correct only while launches and
 * results alternate.
 */
package com.calberio.menu.menu

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import com.calberio.menu.menu.domain.MenuTarget

class TargetNavigationContract :
  ActivityResultContract<MenuTarget.ActivityNavigation, Bundle?>() {

  private var latestRequestCode = -1

  override fun createIntent(context: Context, target: MenuTarget.ActivityNavigation): Intent {
    latestRequestCode = target.requestCode ?: -1
    return Intent(context, target.activity.java)
  }

  /**
   * With no intent or no extras the result is null and both codes are lost.
   */
  override fun parseResult(resultCode: Int, intent: Intent?) = intent?.extras?.also { bundle ->
    bundle.putInt("REQUEST_CODE_EXTRA", latestRequestCode)
    bundle.putInt("RESULT_CODE_EXTRA", resultCode)
  }
}
