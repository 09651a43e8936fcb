/*
 * Loads a signed-in Firebase user's profile from the Firestore "users" collection, keyed by email,
 * and keeps the user's purchases in sync with it. fetchUser reads the document, and its listener
 * builds a User from the logo, logo_scale, purchases and pro fields, creating an empty document
 * first if none exists, then hands the User to the callback. Each new User starts its own reads of
 * the challenges and frames subcollections, so those lists fill in some time after construction.
 * updatePurchases replaces the local purchase list and writes it back to the same document.
 */
package com.branevia.cheese.frame

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.Purchase
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.branevia.cheese.camera.PreferencesHelper
import timber.log.Timber

data class User(val email: String, val photoUrl: Uri?, val logo: Bitmap?, val logoScale: Float?, val purchases: MutableList<Purchase>, val pro: Boolean) {
    /**
     * Empty right after construction; filled only when the challenges read in init succeeds, and
     * nothing signals when that happens.
     */
    val challenges: ArrayList<Challenge> = arrayListOf()
    /**
     * Starts with no value; observers get the list once the frames read in init succeeds.
     */
    val frames = MutableLiveData<ArrayList<Frame>?>()

    /**
     * Every construction fires two independent reads, so the order of the challenges and frames
     * results is not fixed.
     */
    init {
        val db = FirebaseFirestore.getInstance()

        db.collection("users").document(email).collection("challenges").get().addOnSuccessListener {
            Timber.d("User challenges updated: ${it?.documents}")
            it?.documents?.let { _it ->
                val localChallenges = _it.map { Challenge.toChallenge(it) }
                challenges.addAll(localChallenges)
            }
        }
        db.collection("users").document(email).collection("frames").get().addOnSuccessListener {
            Timber.d("User frames updated: ${it?.documents}")
            it?.documents?.let { _it ->
                val localFrames = _it.mapNotNull {
                    com.branevia.cheese.frame.Frame.toFrame(it)
                }
                // postValue is used because the success listener is not guaranteed to run on the
                // main thread.
                frames.postValue(ArrayList(localFrames))
            }
        }
    }

    fun updatePurchases(purchases: List<Purchase>) {
        this.purchases.clear()
        this.purchases.addAll(purchases)
        // With no purchases left, the logo preference is switched back on.
        if (purchases.isEmpty()) {
            (PreferencesHelper.Companion as PreferencesHelper.Companion).showLogo.save(true)
        }
        // Each purchase is stored as its raw JSON and signature, the same two keys that
        // UserLoadListener reads back.
        val purchaseList = purchases.map {
            mapOf("original_json" to it.originalJson, "signature" to it.signature)
        }
        val db = FirebaseFirestore.getInstance()
        // Firestore's update fails if the document does not exist; fetchUser creates it when
        // missing.
        db.collection("users").document(email).update("purchases", purchaseList)
    }

    fun hasPro(): Boolean {
        // The stored pro flag or any current purchase grants pro, so clearing purchases does not
        // revoke pro for a flagged user.
        return pro || purchases.isNotEmpty()
    }



    companion object UserLoader {

        /**
         * A missing or empty email returns without reading anything, and the callback is never
         * called.
         */
        fun fetchUser(user: FirebaseUser, callback: (User) -> Unit) {

            val db = FirebaseFirestore.getInstance()

            user.email?.let {
                if (it.isEmpty()) null else it
            }?.let {
                db.collection("users").document(it).get().addOnCompleteListener(UserLoadListener(it, db, callback, user))
            }

        }

        private class UserLoadListener(private val email: String, private val firestore: FirebaseFirestore, private val callback: (User) -> Unit, private val user: FirebaseUser) : OnCompleteListener<DocumentSnapshot> {

            override fun onComplete(task: Task<DocumentSnapshot>) {
                // On a failed read only the error is logged and the callback is not called.
                if (task.exception != null) {
                    Timber.e(task.exception, "Listen failed.")
                    return
                }

                val user = task.result!!

                // Creates the user document with empty fields when it does not exist yet
                if (!user.exists()) {
                    // The User below is still built from the empty snapshot, so it gets no logo,
                    // scale 1.0, no purchases and no pro.
                    firestore.collection("users").document(email).set(hashMapOf("logo" to "", "purchases" to "")).addOnSuccessListener { }
                }

                Timber.d("User updated: $user")

                callback(
                        User(
                                email = email,
                                photoUrl = this.user.photoUrl
                                ,
                                logo = (user.get("logo") as? String)?.let {
                                    if (it.isEmpty()) null else it
                                }?.let {
                                    val base64Image = it.substring(it.indexOf(','))
                                    val decodedString = Base64.decode(base64Image, Base64.DEFAULT)
                                    // decodeByteArray returns null when the bytes are not a
                                    // decodable image, which leaves the user without a logo.
                                    BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
                                },
                                logoScale = try {
                                    // getDouble throws when the field holds a non-numeric value;
                                    // both that case and a missing field give scale 1.0.
                                    user.getDouble("logo_scale")?.toFloat() ?: 1.0f
                                } catch (ex: Exception) {
                                    1.0f
                                },
                                purchases = (user.get("purchases") as? List<*>)?.mapNotNull {
                                    (it as? Map<*, *>)?.let { map ->
                                        Purchase(map["original_json"] as String, map["signature"] as String)
                                    }
                                }?.toMutableList() ?: arrayListOf(),
                                pro = try {
                                    // A missing field or a non-boolean value gives false.
                                    user.getBoolean("pro") ?: false
                                } catch (ex: Exception) {
                                    false
                                }
                        )
                )
            }
        }

    }
}
