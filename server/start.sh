#!/usr/bin/env bash
# Starts PostgreSQL and the Parse Server on 127.0.0.1 and waits until the server answers its health
# check; `server/start.sh stop` stops both. The application id and client key are the app's own
# settings (src/main/res/values/strings.xml); the master key is PARSE_MASTER_KEY.
set -e
cd "$(dirname "$0")"
STATE=${PARSE_STATE_DIR:-/tmp/speaker-parse-server}
PORT=1337
PGPORT=${PGPORT:-5433}
MASTER_KEY=${PARSE_MASTER_KEY:-speaker-master-key}
PGBIN=$(ls -d /usr/lib/postgresql/*/bin | sort -V | tail -n 1)
HEALTH=http://127.0.0.1:$PORT/parse/health

if [ "$1" = stop ]; then
  [ -f "$STATE/parse.pid" ] && kill "$(cat "$STATE/parse.pid")" 2>/dev/null || true
  [ -d "$STATE/pg" ] && su postgres -c "$PGBIN/pg_ctl -D $STATE/pg -m fast -w stop" >/dev/null || true
  rm -rf "$STATE"
  exit 0
fi

if curl -sf "$HEALTH" >/dev/null; then
  echo "Parse Server already answers at $HEALTH"
  exit 0
fi

setting() {
  sed -n "s:.*<string name=\"$1\">\(.*\)</string>.*:\1:p" ../src/main/res/values/strings.xml
}

[ -d node_modules ] || npm ci --no-audit --no-fund

rm -rf "$STATE"
mkdir -p "$STATE"
chown postgres "$STATE"
su postgres -c "$PGBIN/initdb -D $STATE/pg -A trust -U postgres" >/dev/null
su postgres -c "$PGBIN/pg_ctl -D $STATE/pg -l $STATE/pg.log -o '-p $PGPORT -h 127.0.0.1 -k $STATE' -w start" >/dev/null

nohup node_modules/.bin/parse-server \
  --appId "$(setting parse_application_id)" \
  --clientKey "$(setting parse_client_key)" \
  --masterKey "$MASTER_KEY" \
  --databaseURI "postgres://postgres@127.0.0.1:$PGPORT/postgres" \
  --port $PORT --mountPath /parse --serverURL "http://127.0.0.1:$PORT/parse" \
  --logsFolder "$STATE/logs" --verbose \
  > "$STATE/parse.log" 2>&1 &
echo $! > "$STATE/parse.pid"

for i in $(seq 60); do
  if curl -sf "$HEALTH" >/dev/null; then
    echo "Parse Server answers at $HEALTH"
    exit 0
  fi
  sleep 1
done
echo "Parse Server did not start; see $STATE/parse.log" >&2
tail -n 20 "$STATE/parse.log" >&2
exit 1
