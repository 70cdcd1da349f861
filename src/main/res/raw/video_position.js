// Moves the video handed to the player to the player's position (seconds; PLAYBACK_POSITION is
// replaced before the script runs, a very large value means the end).
(function() {
  var video = window.__mediaPlaybackVideo;
  if (!video) return;
  var position = PLAYBACK_POSITION;
  video.currentTime = isFinite(video.duration) ? Math.min(position, video.duration) : position;
})();
