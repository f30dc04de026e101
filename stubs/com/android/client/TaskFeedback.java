// Stand-in for the host SDK's task feedback, which no registry serves. No line calls a member of it.
package com.android.client;

public interface TaskFeedback {
}
