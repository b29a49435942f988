package com.`is`.android.views

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.`is`.android.R
import com.ncapdevi.fragnav.NavController

/**
 * The launcher activity: hosts the navigation in its container.
 */
class MainCalbeRio : AppCompatActivity() {

    lateinit var navController: NavController
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_activity)
        navController = NavController(this, R.id.container)
    }
}
