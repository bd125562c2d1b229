// Stand-in for androidx.tv:tv-foundation (not served): the opt-in marker the callers name.
package androidx.tv.foundation

annotation class ExperimentalTvFoundationApi
