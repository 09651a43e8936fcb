/*
 * Models a challenge and keeps one catalogue of challenges for the whole process, loaded from the
 * Firestore challenges collection. The companion's init requests the cached copy when the class is
 * first initialized, and each fetch replaces the list only on success. findById and of read that
 * list. Before a load completes they find nothing, and of returns the shared empty challenge.
 */
package com.branevia.cheese.frame

import com.branevia.cheese.camera.PreferencesHelper
import com.branevia.cheese.category.Category
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.Source

open class Challenge(
    val id: String,
    val name: LocalizedText,
    val categories: List<Category> = emptyList(),
    val isKidFriendly: Boolean = false
) {

    open val kind: String = "Challenge"

    companion object {
        // The surprise catalogue, replaced by each fetch.
        private val challenges: MutableList<Challenge> = ArrayList()

        val empty = Challenge("empty", LocalizedText(""))

        fun empty(): Challenge = empty

        fun findById(id: String): Challenge? = challenges.firstOrNull { it.id == id }

        /**
         * A random challenge of the given category, else of an enabled category, kid-friendly
         * ones only while KID_FRIENDLY is on; the user's own challenges join the draw. Empty when
         * nothing matches.
         */
        fun of(user: User?, category: Category? = null): Challenge {
            // The user's own challenges skip the kid-friendly filter and, when no category is
            // given, the category filter too.
            val wanted = category?.let { listOf(it) } ?: Category.Companion.enabledCategories
            // Typed as a value: in a qualified call Kotlin takes Companion for the nested class.
            val prefs: PreferencesHelper.Companion = PreferencesHelper.Companion
            // == true turns a null preference into false.
            val kidOnly = prefs.kidFriendly.preference == true
            val pool = challenges.filter { c -> c.categories.any { it in wanted } && (!kidOnly || c.isKidFriendly) } +
                    (user?.challenges?.filter { category == null || category in it.categories } ?: emptyList())
            // A challenge in both lists counts twice in the draw; an empty pool gives the shared
            // empty instance, never null.
            return pool.randomOrNull() ?: empty
        }

        /**
         * "name" is a String or a {lang: text} map; "categories" holds Category values, unknown
         * ones are dropped.
         */
        fun toChallenge(doc: DocumentSnapshot): Challenge {
            return Challenge(
                doc.id,
                LocalizedText(doc.get("name")),
                (doc.get("categories") as? List<*>)?.mapNotNull { Category.Companion.fromValue(it as? String) } ?: emptyList(),
                try { doc.getBoolean("kid_friendly") } catch (e: Exception) { false } ?: false
            )
        }

        fun fetch(source: Source = Source.DEFAULT) {
            FirebaseFirestore.getInstance().collection("challenges").get(source).addOnSuccessListener(ChallengeLoader)
        }

        object ChallengeLoader : OnSuccessListener<QuerySnapshot> {
            override fun onSuccess(result: QuerySnapshot) {
                challenges.clear()
                // A document whose categories are all unknown still enters the catalogue but never
                // matches in of, since any is false on an empty list.
                challenges.addAll(result.documents.map { toChallenge(it) })
            }
        }

        init {
            fetch(Source.CACHE)
        }
    }

    override fun equals(other: Any?): Boolean {
        // Only id counts, so two loads of one document are equal even if their names differ.
        return other is Challenge && other.id == this.id
    }

    override fun hashCode(): Int {
        return this.id.hashCode()
    }

    override fun toString(): String {
        return "(id=$id, name=$name, kind=$kind)"
    }
}
