// Stand-in for Firebase's Firebase entry object (receiver of Firebase.analytics).
package com.google.firebase

object Firebase
