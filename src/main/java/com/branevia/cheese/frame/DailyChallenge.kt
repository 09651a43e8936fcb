/*
 * Keeps an in-memory list of daily challenges read from the Firestore "daily_challenges"
 * collection and picks the one dated today. A call to fetch runs a query whose success listener,
 * ChallengeLoader, converts every document and replaces the shared list. The companion's init
 * first loads from the local cache. getToday only reads that list and falls back to `empty` when
 * nothing matches, including before any query has finished.
 */
package com.branevia.cheese.frame

import android.text.format.DateUtils
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.Source

class DailyChallenge(id: String, name: LocalizedText, val date: Timestamp) : Challenge(id, name) {

    companion object {
        private val challenges: MutableList<DailyChallenge> = ArrayList()

        /**
         * Returns the first entry whose date DateUtils.isToday accepts, so if two documents share
         * a day, the earlier one in query order wins.
         */
        fun getToday() : Challenge {
            val challenge = challenges.firstOrNull {
                val date = it.date.toDate()
                date != null && DateUtils.isToday(date.time)
            }
            return challenge ?: empty
        }

        private fun toChallenge(doc: DocumentSnapshot): DailyChallenge {
            // A document whose "date" is not a Timestamp makes this cast throw inside the
            // listener.
            return DailyChallenge(doc.id, LocalizedText(doc.get("name")), doc.get("date") as Timestamp)
        }

        fun fetch(source: Source = Source.DEFAULT) {
            // Only success is handled, so a failed query leaves the previous list in place.
            FirebaseFirestore.getInstance().collection("daily_challenges").get(source).addOnSuccessListener(ChallengeLoader)
        }

        object ChallengeLoader : OnSuccessListener<QuerySnapshot> {
            override fun onSuccess(result: QuerySnapshot) {
                val challs = result.documents.map{toChallenge(it)}
                // Each fetch replaces the list, so getToday follows a content refresh.
                challenges.clear()
                challenges.addAll(challs)
            }
        }

        init {
            // Reading the cache first gives getToday data without waiting for the network; a later
            // fetch with DEFAULT refreshes it.
            fetch(Source.CACHE)
        }

    }

    override val kind = "DailyChallenge"

}
