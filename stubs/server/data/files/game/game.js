// Replacement of the app's HTTP API for tests and local runs: what the game pages share, their calls to the
// "android" bridge that GameDetailsActivity registers and the two functions it calls back.
var rewardThen = null;
function say(text) { document.getElementById('msg').textContent = text; }
function interstitial() { if (window.android) android.showInterstitialAd(); }
function askReward(then) {
  rewardThen = then;
  if (window.android) android.showRewardAd(); else onRewardAdLoadError('0', '不在应用内');
}
function onRewardSuccess() { say('奖励已发放'); if (rewardThen) rewardThen(); rewardThen = null; }
function onRewardAdLoadError(code, message) { say('暂无广告 (' + code + ') ' + message); rewardThen = null; }
function openLink(path) {
  var url = location.origin + path;
  if (window.android) android.browse(url); else location.href = url;
}
