package com.npaw.shared.core.sessions

import com.npaw.shared.core.nqs.Config
import java.util.concurrent.locks.ReentrantLock

abstract class Session(
    config: Config,
    protected val rootSession: Session?
) {
    sealed class State {
        object INIT: State()
        object READY: State()
        object WILL_STOP: State()
        object STOPPED: State()
        object EXPIRED: State()
    }

    private val listeners = mutableListOf<(oldState: State, newState: State) -> Unit>()

    private val childSessions = mutableListOf<Session>()
    // Make lock private to prevent external access
    private val lock = ReentrantLock()
    /**
     * The new value is stored before the lock is taken, so listeners and children always read the
     * new state from this session.
     */
    protected open var currentState: State = State.INIT
        get() = field
        set(value) {
            // This is read before the field changes, so listeners receive the real transition
            // pair.
            val oldState = currentState
            field = value
            
            // Notify state listeners
            lock.lock()
            try {
                listeners.forEach { it(oldState, value) }
                propagateStateToChildren(value)
                // Clean up all resources if the state is EXPIRED or STOPPED
                if (value == State.EXPIRED || value == State.STOPPED) {
                    // This runs after the listeners and children have been notified, so they still
                    // see the final transition before listeners and children are dropped.
                    disposed()
                }
            } finally {
                lock.unlock()
            }
        }

    /**
     * The setter only replaces this value, so while a rootSession exists, config still returns the
     * root's config.
     */
    private var ownConfig: Config = config
    
    // The root session's config when there is one, otherwise this session's own config
    open var config: Config
        get() {
            val lRootSession = rootSession
            return if (lRootSession != null) {
                lRootSession.config
            } else {
                ownConfig
            }
        }

        protected set(value) {
            ownConfig = value
        }
    
    /**
     * This is empty when the effective config has no token.
     */
    open val value: String get() = config.token ?: ""
    
    /**
     * This walks up to the topmost session and returns its value.
     */
    open val root: String get() =
        rootSession?.root ?: value
    
    protected open fun onParentStateChanged(newState: State) {
        // When a parent becomes READY, only affect direct children that are in INIT state
        val childNewState = when {
            // Parent EXPIRED -> all children should be EXPIRED
            newState == State.EXPIRED -> newState
            // Parent STOPPED -> all children should be STOPPED
            newState == State.STOPPED -> newState
            // Parent WILL_STOP -> children should WILL_STOP
            newState == State.WILL_STOP -> newState
            // Parent READY -> only affects children in INIT state, directly sets them to READY
            newState == State.READY && currentState == State.INIT -> newState
            // Other states don't propagate to children
            else -> null
        }

        // A child that is already STOPPED or EXPIRED never changes state because of its parent.
        if (childNewState != null && currentState != State.EXPIRED && currentState != State.STOPPED) {
            updateState(childNewState)
        }
    }



    /**
     * Registering here makes the parent push its current state at once, so a child can leave INIT
     * while it is still being constructed.
     */
    init {
        // Add this session to parent's children list immediately
        rootSession?.addChildSession(this)
    }

    private fun propagateStateToChildren(newState: State) {
        lock.lock()
        try {
            // The copy is needed because a child reaching STOPPED or EXPIRED calls
            // removeChildSession on this session mid-loop. The lock is reentrant, so that call
            // does not block.
            val childrenCopy = childSessions.toList() // Iterate over a copy of the children
            childrenCopy.forEach { child ->
                child.onParentStateChanged(newState)
            }
        } finally {
            lock.unlock()
        }
    }
    
    /**
     * The current state is pushed to every child, not only the one just added.
     */
    fun addChildSession(child: Session) {
        lock.lock()
        try {
            childSessions.add(child)
            // Immediately sync the children with the current state
            propagateStateToChildren(state)
        } finally {
            lock.unlock()
        }
    }
    fun removeChildSession(child: Session) {
        lock.lock()
        try {
            childSessions.remove(child)
        } finally {
            lock.unlock()
        }
    }

    fun getChildSessions(): List<Session> {
        lock.lock()
        try {
            return childSessions.toList()
        } finally {
            lock.unlock()
        }
    }
    /**
     * This returns true when there are no children.
     */
    fun areAllChildrenDone(): Boolean {
        lock.lock()
        try {
            return childSessions.all {
                it.state == Session.State.STOPPED ||
                it.state == Session.State.EXPIRED
            }
        } finally {
            lock.unlock()
        }
    }
    
    open val state: State get() = currentState
    
    fun updateState(newState: State) {
        // Repeating the same state is ignored, so listeners, propagation and disposal run once per
        // real change.
        if (currentState == newState) return
        
        currentState = newState
    }
    
    /**
     * Every ancestor must also be active; a session with no rootSession depends only on its own
     * state.
     */
    open fun isActive(): Boolean = (state == State.READY || state == State.WILL_STOP) && (rootSession?.isActive() != false)

    /**
     * This is true if this session or any ancestor is EXPIRED.
     */
    open fun isExpired(): Boolean = state == State.EXPIRED || rootSession?.isExpired() == true
    
    open fun init() {
        // Simple base implementation - just forward to parent
        rootSession?.init()
    }

    open fun onRequestSent() {
        // Default implementation does nothing
    }
    
    // Method to add a listener for state changes
    fun addStateListener(listener: (oldState: State, newState: State) -> Unit) {
        lock.lock()
        try {
            listeners.add(listener)
        } finally {
            lock.unlock()
        }
    }
    
    // Method to remove a listener
    fun removeStateListener(listener: (oldState: State, newState: State) -> Unit) {
        lock.lock()
        try {
            listeners.remove(listener)
        } finally {
            lock.unlock()
        }
    }
    
    // Releases listeners and children and detaches this session from its parent
    fun disposed() {
        // This session's lock is held while the parent's lock is taken to remove the child from
        // the parent. The state itself is left unchanged.
        lock.lock()
        try {
            // Clear state listeners
            listeners.clear()
            
            // Clear children sessions
            childSessions.clear()
            
            // Remove this session from parent's children list
            rootSession?.removeChildSession(this)
        } finally {
            lock.unlock()
        }
    }
}
