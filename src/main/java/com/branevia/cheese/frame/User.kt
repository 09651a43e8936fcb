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
import app.logging.ErrorLogger

data class User(val email: String, val photoUrl: Uri?, val logo: Bitmap?, val logoScale: Float?, val purchases: MutableList<Purchase>, val pro: Boolean) {
    val challenges: ArrayList<Challenge> = arrayListOf()
    val frames = MutableLiveData<ArrayList<Frame>?>()

    init {
        val db = FirebaseFirestore.getInstance()

        db.a("users").a(email).a("challenges").a().addOnSuccessListener {
            ErrorLogger.log("User challenges updated: ${it?.c()}")
            it?.c()?.let { _it ->
                val localChallenges = _it.map { Challenge.toChallenge(it) }
                challenges.addAll(localChallenges)
            }
        }
        db.a("users").a(email).a("frames").a().addOnSuccessListener {
            ErrorLogger.log("User frames updated: ${it?.c()}")
            it?.c()?.let { _it ->
                val localFrames = _it.map {
                    com.branevia.cheese.frame.Frame.toFrame(it)
                }
                frames.b(ArrayList(localFrames))
            }
        }
    }

    fun updatePurchases(purchases: List<Purchase>) {
        this.purchases.clear()
        this.purchases.addAll(purchases)
        if (purchases.isEmpty()) {
            PreferencesHelper.showLogo2.setPreference(true)
        }
        val purchaseList = purchases.map {
            mapOf("original_json" to it.a(), "signature" to it.c())
        }
        val db = FirebaseFirestore.getInstance()
        db.a("users").a(email).a("purchases", purchaseList)
    }

    fun hasPro(): Boolean {
        return pro || purchases.isNotEmpty()
    }



    companion object UserLoader {

        fun fetchUser(user: FirebaseUser, callback: (User) -> Unit) {

            val db = FirebaseFirestore.getInstance()

            user.a0()?.let {
                if (it.isEmpty()) null else it
            }?.let {
                db.a("users").a(it).a().addOnCompleteListener(UserLoadListener(it, db, callback, user))
            }

        }

        private class UserLoadListener(private val email: String, private val firestore: FirebaseFirestore, private val callback: (User) -> Unit, private val user: FirebaseUser) : OnCompleteListener<DocumentSnapshot> {

            override fun onComplete(task: Task<DocumentSnapshot>) {
                if (task.a() != null) {
                    ErrorLogger.logError(task.a(), "Listen failed.")
                    return
                }

                val user = task.b()!!

                // Creates the user document with empty fields when it does not exist yet
                if (!user.a()) {
                    firestore.a("users").a(email).a(hashMapOf("logo" to "", "purchases" to "")).addOnSuccessListener { }
                }

                ErrorLogger.log("User updated: $user")

                callback(
                        User(
                                email = email,
                                photoUrl = this.user.b0()
                                ,
                                logo = (user.b("logo") as? String)?.let {
                                    if (it.isEmpty()) null else it
                                }?.let {
                                    val base64Image = it.substring(it.indexOf(','))
                                    val decodedString = Base64.decode(base64Image, Base64.DEFAULT)
                                    BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
                                },
                                logoScale = try {
                                    user.d("logo_scale")?.toFloat() ?: 1.0f
                                } catch (ex: Exception) {
                                    1.0f
                                },
                                purchases = (user.b("purchases") as? List<*>)?.mapNotNull {
                                    (it as? Map<*, *>)?.let { map ->
                                        Purchase(map["original_json"] as String, map["signature"] as String)
                                    }
                                }?.toMutableList() ?: arrayListOf(),
                                pro = try {
                                    user.c("pro") ?: false
                                } catch (ex: Exception) {
                                    false
                                }
                        )
                )
            }
        }

    }
}
