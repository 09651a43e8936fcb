/*
 * Keeps the state of a challenge screen: the current picture, a history of at most 10 earlier
 * pictures, a second-by-second countdown, the daily and own-challenge flags, and a mode derived
 * from them. showPicture shows a prepared next challenge and pushes the previous one onto the
 * history, and popHistory brings the newest entry back. startCountdown ticks the countdown down on
 * the main thread, and addToCountdown extends it. Each change to the flags or to secondsLeft calls
 * updateMode so that mode stays consistent.
 */
package com.branevia.cheese.viewmodels

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.branevia.cheese.category.Category
import com.branevia.cheese.category.CheeseType
import com.branevia.cheese.frame.Challenge
import com.branevia.cheese.frame.DailyChallenge
import com.branevia.cheese.frame.User
import com.branevia.cheese.frame.UserChallenge
import java.util.ArrayDeque
import java.util.Timer
import java.util.TimerTask

class ChallengeViewModel : ViewModel() {

    val isDailyChallenge = MutableLiveData<Boolean>()
    private val myChallenge = MutableLiveData<Boolean>()

    val picture = MutableLiveData<Challenge?>()

    /**
     * The checks run in priority order: daily, then own challenge, then a zero countdown length.
     * With both flags false and secondsLeft 5, the mode is SURPRISE.
     */
    private fun updateMode() {
        mode.value = when {
            isDailyChallenge.value == true -> CheeseType.DAILY
            myChallenge.value == true -> CheeseType.MY
            secondsLeft == 0 -> CheeseType.WHITE
            else -> CheeseType.SURPRISE
        }
    }

    /**
     * The newest entry is at the front. The 10 is only an initial capacity; showPicture enforces
     * the cap.
     */
    val history = ArrayDeque<Challenge?>(10)

    /**
     * A null value means no countdown is running.
     */
    val countdown = MutableLiveData<Int?>()
    private val mode = MutableLiveData<CheeseType>()

    /**
     * Assigning 0 with both flags false switches the mode to WHITE.
     */
    var secondsLeft = 5
        set(value) {
            field = value
            updateMode()
        }
    var running = false
    lateinit var next: Challenge
    /**
     * The timer is replaced on every start, because a cancelled java.util.Timer cannot schedule
     * new tasks.
     */
    private var timer = Timer()

    init {
        isDailyChallenge.value = false
        mode.value = CheeseType.WHITE
        picture.value = Challenge.empty()
        // next is prepared here so the first showPicture call without a category has a challenge
        // to post.
        next = Challenge.of((AuthViewModel.Companion as AuthViewModel.Companion).userLiveData.value)
    }

    fun popHistory() {
        // pollFirst returns null on an empty history, so picture becomes null.
        picture.postValue(history.pollFirst())
    }


    fun startCountdown() {
        running = true
        countdown.value = secondsLeft
        if (secondsLeft != 0) {
            timer.cancel()
            timer = Timer()
            timer.scheduleAtFixedRate(object : TimerTask() {
                override fun run() {
                    // The task runs on the Timer thread. Posting to the main looper lets the
                    // LiveData value setters run on the main thread.
                    Handler(Looper.getMainLooper()).post {
                        // Elvis binds tighter than <=, so null counts as 0. Starting from 5, the
                        // ticks show 4 through 0, and the next tick sets null.
                        if (countdown.value ?: 0 <= 0) {
                            running = false
                            timer.cancel()
                            countdown.value = null
                        } else {
                            countdown.value =
                                countdown.value?.minus(1)
                        }
                    }
                }

            }, 1000, 1000)
        } else {
            // A zero length starts no timer and ends the countdown at once.
            running = false
            countdown.value = null
        }
    }

    override fun onCleared() {
        timer.cancel()
    }

    fun toggleDailyChallenge() {
        // The !! relies on init setting the flag to false.
        isDailyChallenge.value = !isDailyChallenge.value!!
        if (isDailyChallenge.value!!) {
            myChallenge.value = false
            picture.value = DailyChallenge.getToday()
        } else {
            picture.value = Challenge.empty()
        }
        updateMode()
    }

    fun addToCountdown(secs: Int = 3, maxTime: Int = 10) {
        // When no countdown is running, this call does nothing.
        countdown.value ?: return
        // With 8 seconds left, 8 + 3 = 11 is capped to 10.
        var v1 = (countdown.value as Int) + secs
        if (v1 > maxTime) {
            v1 = maxTime
        }
        countdown.value = v1
    }

    fun showPicture(
        initUserString: String?, userIn: User? = null,
        category: Category? = null, acceptFromPrompt: Boolean = false
    ) {
        // While a countdown runs, new pictures are ignored unless they come from a prompt.
        if (!acceptFromPrompt && running) {
            return
        }

        // With a category, its challenge is shown now and a fresh uncategorized one becomes next.
        // Without a category, the prepared next is shown and the new one is held for later.
        val userNext = Challenge.of(userIn, category)
        if (category != null) {
            picture.postValue(userNext)
            next = Challenge.of(userIn)
        } else {
            picture.postValue(next)
            next = userNext
        }

        // The posted value is not applied yet, so the shown picture goes to the history
        if (picture.value != null || initUserString != null) {
            // The oldest entry is dropped from the end so the history stays at 10.
            if (history.size >= 10) {
                history.removeLast()
            }
            if (initUserString != null) {
                // If the given string differs from the shown name, a challenge built from that
                // string is stored instead. It may be null, since createChallenge can return null.
                if (initUserString != picture.value?.name?.localized) {
                    history.addFirst(UserChallenge.createChallenge(initUserString))
                } else {
                    history.addFirst(picture.value)
                }
            } else {
                history.addFirst(picture.value)
            }
        }
        // An accepted prompt restarts the countdown from secondsLeft.
        if (acceptFromPrompt && running) {
            startCountdown()
        }
        isDailyChallenge.value = false
        myChallenge.value = false
        updateMode()
    }

    fun showPictureFromString(challenge: String?) {
        // The flag is set even for a blank string. Only a non-blank string clears the daily flag,
        // so a blank string with daily on keeps the mode DAILY.
        myChallenge.value = true
        val c: Challenge = if (!challenge.isNullOrBlank()) {
            isDailyChallenge.value = false
            UserChallenge.createChallenge(challenge) ?: Challenge.empty()
        } else {
            Challenge.empty()
        }
        picture.value = c
        updateMode()
    }
}
