package com.`is`.android.views

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.calberio.log.Timber
import com.calberio.model.core.data.network.AppNetworkManager
import com.`is`.android.Contents
import com.`is`.android.R
import com.ncapdevi.fragnav.NavController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import java.io.IOException

/**
 * The launcher activity: hosts the navigation in its container and, at start, reads the network's
 * configuration and lines from the server.
 */
class MainCalbeRio : AppCompatActivity() {

    lateinit var navController: NavController
        private set

    private val appNetworkManager: AppNetworkManager by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_activity)
        navController = NavController(this, R.id.container)
        lifecycleScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    appNetworkManager.load()
                    Contents.get().loadLines()
                }
            } catch (e: IOException) {
                Timber.w(e)
            }
        }
    }
}
