/*
 * Shows a list of strings as images, each loaded by Coil. operatorAdapter pairs a diff callback
 * with the one delegate from operatorIconDelegate. That delegate inflates a binding for each row
 * and, on every bind, queues an image request that uses the row's string as the image source and
 * the row's root view as the target.
 */
package com.`is`.android.views.rocket.details

import coil.Coil
import coil.request.ImageRequest
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.`is`.android.databinding.RocketHubItemDetailsOperatorBinding

fun operatorAdapter() =
        AsyncListDifferDelegationAdapter(OperatorDiffCallback(), operatorIconDelegate())

fun operatorIconDelegate(): AdapterDelegate<List<String>> {
    return adapterDelegateViewBinding<String, String, RocketHubItemDetailsOperatorBinding>(
            { layoutInflater, root -> RocketHubItemDetailsOperatorBinding.inflate(layoutInflater, root, false) },
            {
                // Accepts every item, since the list can only hold strings.
                item, _, _ ->
                item is String
            },
            block = {
                bind {
                    val root = binding.root
                    // Each rebind queues a fresh request for the recycled row's root view.
                    Coil.imageLoader(root.context).enqueue(
                            ImageRequest.Builder(root.context)
                                    .data(item)
                                    .target(root)
                                    .build()
                    )
                }
            }
    )
}
