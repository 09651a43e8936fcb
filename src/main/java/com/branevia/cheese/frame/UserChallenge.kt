/*
 * Creates user-defined challenges whose Firestore id comes from the name, and counts how often
 * each name is used. createChallenge returns a UserChallenge at once while a read of the matching
 * user_challenges document runs; its listener adds one to the stored used count and merges the
 * name and the new count back.
 */
package com.branevia.cheese.frame

import android.util.Base64
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import timber.log.Timber

class UserChallenge(id: String, name: LocalizedText) : Challenge(id, name) {
    override val kind = "UserChallenge"

    companion object ChallengeFactory {

        fun createChallenge(name: String): UserChallenge {
            val firestore = FirebaseFirestore.getInstance()
            // Normalization makes " My Cheese " and "my cheese" both become "my_cheese", so they
            // share one document and one count.
            val id = name.trim().replace(' ', '_').lowercase().toByteArray(Charsets.UTF_8)

            // Document id: URL-safe Base64 of the normalized name, without wrapping or padding
            val text: String = id.let {
                val t = Base64.encodeToString(it, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
                // A blank name yields no bytes and an empty encoding, so the fixed id "empty" is
                // used.
                t.ifEmpty { "empty" }
            }

            val save = hashMapOf<String, Any>("name" to name)
            firestore.collection("user_challenges").document(text).get()
                    .addOnCompleteListener(ChallengeUpdateListener(save, firestore, text))

            // Returns before the read and write finish, so the count may not be updated yet.
            return UserChallenge(text, LocalizedText(name))
        }

        class ChallengeUpdateListener(private val map: HashMap<String, Any>, private val firestore: FirebaseFirestore, private val id: String) : OnCompleteListener<DocumentSnapshot> {

            override fun onComplete(task: Task<DocumentSnapshot>) {
                if (task.isSuccessful) {
                    // A missing document or field counts as 0, so a first use stores 1; a stored 4
                    // becomes 5.
                    val used = task.result?.getLong("used") ?: 0L
                    map["used"] = used + 1
                }
                // Merged, so a failed read leaves the stored "used" count in place
                firestore.collection("user_challenges").document(id).set(map, SetOptions.merge()).addOnSuccessListener(ChallengeWriteListener)
            }

            object ChallengeWriteListener : OnSuccessListener<Void?> {
                override fun onSuccess(void: Void?) {
                    Timber.d("UserChallenge successfully written !")
                }
            }
        }

    }

}
